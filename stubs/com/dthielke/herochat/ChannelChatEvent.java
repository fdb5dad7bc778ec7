// Stand-in for HeroChat's ChannelChatEvent: a chat line in a channel, shown only while its result is ALLOWED.
package com.dthielke.herochat;

import org.bukkit.event.Event;

public class ChannelChatEvent extends Event {
	private final Chatter sender;
	private Chatter.Result result = Chatter.Result.ALLOWED;

	public ChannelChatEvent(Chatter sender) {
		this.sender = sender;
	}

	public Chatter getSender() {
		return sender;
	}

	public Chatter.Result getResult() {
		return result;
	}

	public void setResult(Chatter.Result result) {
		this.result = result;
	}
}
