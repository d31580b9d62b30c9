package com.hk.zenvenix.channel;

/**
 * Paths of a channel's requests on the game server, relative to the server_url setting.
 */
public interface BaseChannelNetwork {
    String getCreateOrderPath();

    String getLoginVerifyPath();
}
