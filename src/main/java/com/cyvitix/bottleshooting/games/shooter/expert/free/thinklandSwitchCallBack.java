package com.cyvitix.bottleshooting.games.shooter.expert.free;

/**
 * Called on the main thread once thinklandSwitch has asked its server, whatever the answer.
 */
public interface thinklandSwitchCallBack {
    void result();
}
