package logo;

/**
 * 网络状态变化时的处理handler
 */
class NetworkRetryCallback implements NetworkStateReceiver.ConnectivityListener {
    final LogoModuleManager logoModuleManager;

    NetworkRetryCallback(LogoModuleManager logoModuleManager) {
        this.logoModuleManager = logoModuleManager;
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        logoModuleManager.recreateEidAsync();
    }
}
