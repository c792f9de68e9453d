// Stand-in for the messaging server end (the Google services RPC the topic subscriber would call); the app
// never syncs topics with a server, so nothing is called on it.
package rpc;

/**
 * Has no members, unlike the services class it stands for.
 */
public final class Rpc {
}
