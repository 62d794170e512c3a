/*
 * Shows an ad in a full-screen overlay. showOverlay takes the AdComponents out of rewardProvider.
 * When the preloaded web view asks to be recreated and the recreate flag is on, it builds a fresh
 * web view, gives it a "/reward" handler, an overlay binding and load callbacks, and loads the
 * response HTML into it. The chosen view is then put into overlay mode. OverlaySettings are put
 * together from the controller and the device state. The status listener hears about it before the
 * overlay is started with an AdOverlayInfoParcel.
 */
package ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class AdOverlayLauncher implements OverlayPresenter {

	public AdOverlayLauncher(
		Context context,
		WebViewFactory webViewFactory,
		AdConfig adConfig,
		ClientInfo overlayListener,
		AdResponse requestConfig,
		PendingResult<AdComponents> rewardProvider,
		AdWebView adWebView,
		OverlayController overlayController,
		boolean shouldShowOverlay) {
		this.context = context;
		this.webViewFactory = webViewFactory;
		this.adConfig = adConfig;
		this.overlayListener = overlayListener;
		this.requestConfig = requestConfig;
		this.rewardProvider = rewardProvider;
		this.adWebView = adWebView;
		this.overlayController = overlayController;
		this.shouldShowOverlay = shouldShowOverlay;
	}

	@Override
	public final void
	showOverlay(boolean flag, Context context, AdOverlayStatusListener adOverlayStatusListener){
		// These components are needed both by the recreate branch and later for the overlay
		// callback.
		AdComponents components = (AdComponents) FutureUtils.getResult(rewardProvider);
		// This stays the preloaded view unless the recreate branch below replaces it.
		AdWebView webView = adWebView;
		try{
			AdResponse response = requestConfig;
			// A fresh web view replaces the preloaded one when the flag allows it.
			if (adWebView.shouldRecreate()
				&& AdSettings.instance.flags.read(Flags.recreateWebView).booleanValue()) {
				webView = webViewFactory.create(adConfig.webViewConfig, null, null);
				RewardHandler rewardHandler = components.getRewardHandler();
				EventHandler rewardEventHandler = new EventHandler(rewardHandler, 1);
				AdWebViewImpl webViewImpl = (AdWebViewImpl) webView;
				webViewImpl.innerView.registerHandler("/reward", rewardEventHandler);
				DeferredListener deferredListener = new DeferredListener();
				View view = (View) webView;
				OverlayController controller = null;
				// The binder gets a null controller unless shouldShowOverlay is set.
				if (shouldShowOverlay){
					controller = overlayController;
				}
				components.getOverlayBinder().attach(webView, true, controller);
				((AdWebViewClient) webViewImpl.getClient()).pageLoadedCallback = new SwitchCallback(deferredListener, webView, 11);
				((AdWebViewClient) webViewImpl.getClient()).renderCallback = new WebViewTask(webView, 11);
				webViewImpl.loadContent(response.htmlContent.baseUrl, response.htmlContent.html, null);
			}
		}catch(WebViewCreationException e){
			// If creating the view fails, the error is logged and the method returns without
			// showing any overlay or calling the listener.
			logging.AdLog.logThrowable("", e);
			return;
		}
		webView.setOverlayMode(true);
		// When shouldShowOverlay is false, immersive and muted fall back to false and volume to 0.
		boolean immersive = shouldShowOverlay ? overlayController.isImmersive(false) : false;
		common.DeviceUtils deviceUtils = internal.AdServices.instance.deviceUtils;
		boolean interactive = common.DeviceUtils.isInteractive(this.context);
		boolean muted = shouldShowOverlay ? overlayController.isMuted() : false;
		float volume = shouldShowOverlay ? overlayController.getVolume() : 0.0F;
		AdResponse response = requestConfig;
		internal.OverlaySettings settings = new internal.OverlaySettings(
			immersive, interactive, muted, volume, flag, response.hideCloseButton, response.useCustomClose);
		// The listener may be null, in which case the pre-show callback is skipped.
		if(adOverlayStatusListener != null)
			adOverlayStatusListener.onBeforeShow();
		OverlayCallback overlayCallback = components.getOverlayCallback();
		display.OverlayStarter.start(context, new AdOverlayInfoParcel(
			overlayCallback,
			webView,
			requestConfig.orientation,
			overlayListener,
			requestConfig.adUrl,
			settings,
			requestConfig.htmlContent.baseUrl,
			requestConfig.htmlContent.html,
			adConfig.requestId,
			adOverlayStatusListener), true);
		return;
	}

	public final AdWebView adWebView;
  public final Context context;
  public final WebViewFactory webViewFactory;
  public final AdConfig adConfig;
  public final AdResponse requestConfig;
  public final PendingResult<AdComponents> rewardProvider;
  public final ClientInfo overlayListener;
  public final OverlayController overlayController;
  public final boolean shouldShowOverlay;

}
