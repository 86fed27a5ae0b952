/*
 * Carries an image path to the splash controller's loadImage, so that showImageDelayed can post
 * the load onto the main thread.
 */
package com.weltetia.app.reader.logo;

class ShowImageRunnable implements Runnable {
    final  SplashController controller;
    final String imagePath;

    ShowImageRunnable(SplashController controller, String imagePath) {
        this.controller = controller;
        this.imagePath = imagePath;
    }
    @Override
    public void run() {
        controller.loadImage(imagePath);
    }
}
