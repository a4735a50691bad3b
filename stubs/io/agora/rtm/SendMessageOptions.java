// Stand-in for the Agora RTM 1.x peer message options (io.agora.rtm); the app passes none.
package io.agora.rtm;

public class SendMessageOptions {
}
