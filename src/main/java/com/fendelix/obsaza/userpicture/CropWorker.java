package com.fendelix.obsaza.userpicture;

import java.util.concurrent.CountDownLatch;

/**
 * 后台准备裁剪：先在主线程把图片居中，再生成选择框
 */
class CropWorker implements Runnable {
    final CutPicture picture;

    CropWorker(CutPicture picture) {
        this.picture = picture;
    }

    @Override
    public void run() {
        final CountDownLatch latch = new CountDownLatch(1);
        picture.handler.post(new Runnable() {
            @Override
            public void run() {
                if (picture.cropView.getScale() == 1.0F) {
                    picture.cropView.center(true, true);
                }
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            return;
        }
        picture.cropSetup.run();
    }
}
