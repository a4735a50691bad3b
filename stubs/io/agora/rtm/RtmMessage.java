// Stand-in for the Agora RTM 1.x text message (io.agora.rtm).
package io.agora.rtm;

public class RtmMessage {
    private final String text;

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
