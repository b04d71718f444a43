/*
 * Plays the controller's loaded sound once, at full volume on both channels and at normal speed.
 */
package com.fendelix.obsaza.tools;

/**
 * 类描述： 播放金币掉落音效
 */
class SoundPlayTask implements Runnable {
    final GoldFallController controller;

    SoundPlayTask(GoldFallController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.soundPool.play(controller.soundId, 1f, 1f, 0, 0, 1.0f);
    }
}
