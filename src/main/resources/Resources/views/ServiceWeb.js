function ServiceWebView(myController, url, serviceController, serviceDetailController) {
	var me = this;
	this.tiWindow = Ti.UI.createWindow({
		modal : true
	});
	this.title = "Car Butler\u2122";
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	this.webview = Ti.UI.createWebView({
		top : "0dp"
	});
	this.tiWindow.add(this.webview);
	if (!Ti.App.PLATFORM_ANDROID) {
		this.close = Titanium.UI.createButton({
			title : "Close"
		});
		this.tiWindow.setLeftNavButton(this.close);
		this.close.addEventListener("click", function() {
			me.tiWindow.close();
		});
	}
	this.tiWindow.me = this;
	this.load = function() {
		this.myParent.load();
		me.webview.url = url;
	};
	this.tiWindow.addEventListener("blur", function(e) {
		me.myParent.removeAdd();
		if (Ti.App.PLATFORM_IPHONE)
			serviceDetailController.view.myParent.load();
		else if (Ti.App.PLATFORM_IPAD)
			serviceController.view.myParent.load();
	});
	if (Ti.App.PLATFORM_ANDROID) {
		this.tiWindow.addEventListener("open", function() {
			var activity = Ti.Android.currentActivity;
			activity.onCreateOptionsMenu = function(e) {
				var menu = e.menu;
				var listItem = menu.add({
					title : "Close"
				});
				listItem.addEventListener("click", function(e) {
					me.tiWindow.close();
					serviceDetailController.view.tiWindow.fireEvent("focus", {});
				});
			};
		});
		this.tiWindow.addEventListener("android:back", function() {
			me.tiWindow.close();
			serviceDetailController.view.tiWindow.fireEvent("focus", {});
		});
	}
}
Ti.include(Ti.App.SOURCE_PATH + "/views/ParentWindow.js");
