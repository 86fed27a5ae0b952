package logo;

class GatherTask implements Runnable {
    final LogoModuleManager logoModuleManager;

    GatherTask(LogoModuleManager logoModuleManager) {
        this.logoModuleManager = logoModuleManager;
    }

    @Override
    public void run() {
        logoModuleManager.gatherInBackground();
    }
}
