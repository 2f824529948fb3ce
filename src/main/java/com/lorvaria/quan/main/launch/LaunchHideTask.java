/*
 * Runnable that calls hide() on the held LaunchContainer, so the hide can be handed off to run
 * later.
 */
package com.lorvaria.quan.main.launch;

class LaunchHideTask implements Runnable {

    final LaunchContainer container;

    LaunchHideTask(LaunchContainer container){
        this.container = container;
    }

    @Override
    public void run() {
        container.hide();
    }

}
