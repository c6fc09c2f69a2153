function ServiceDetailView(myController, data, serviceController) {
	this.tiWindow = Ti.UI.createWindow({});
	this.title = "Service Detail";
	this.views = [];
	this.myParent = new ParentWindow(this, myController, data);
	var me = this;
	this.nameLabel = Ti.UI.createLabel({
		color : "#000",
		textAlign : "left",
		left : "15dp",
		top : "10dp",
		width : "290dp",
		height : "auto",
		font : {
			fontWeight : "bold",
			fontSize : "16dp"
		}
	});
	this.tiWindow.add(this.nameLabel);
	this.ratingImageView = Ti.UI.createImageView({
		width : "84px",
		height : "17px",
		left : "15dp",
		top : "40dp",
		backgroundColor : "transparent",
		preventDefaultImage : true
	});
	this.tiWindow.add(this.ratingImageView);
	this.reviewLabel = Ti.UI.createLabel({
		color : "#929292",
		textAlign : "left",
		left : "110dp",
		top : "38dp",
		height : "20dp",
		width : "195dp",
		font : {
			fontStyle : "italic",
			fontWeight : "normal",
			fontSize : "12dp"
		}
	});
	this.tiWindow.add(this.reviewLabel);
	this.addressLabel = Ti.UI.createLabel({
		color : "#000",
		textAlign : "left",
		left : "15dp",
		top : "65dp",
		width : "290dp",
		height : "auto",
		font : {
			fontSize : "14dp"
		}
	});
	this.tiWindow.add(this.addressLabel);
	this.phoneBtn = Titanium.UI.createButton({
		width : "290dp",
		height : "40dp",
		top : "130dp",
		color : "#000"
	});
	this.tiWindow.add(this.phoneBtn);
	this.phoneBtn.addEventListener("click", function(e) {
		if (!Ti.App.PLATFORM_ANDROID)
			Ti.Platform.openURL("telprompt://" + removePhoneFormat(data.phone));
		else
			Ti.Platform.openURL("tel:" + removePhoneFormat(data.phone));
	});
	this.webBtn = Titanium.UI.createButton({
		title : "Web Site",
		width : "140dp",
		height : "40dp",
		top : "180dp",
		left : "15dp",
		color : "#000"
	});
	this.tiWindow.add(this.webBtn);
	this.webBtn.addEventListener("click", function(e) {
		myController.showWebView(data.mobile_url);
	});
	this.mapBtn = Titanium.UI.createButton({
		title : "Map",
		width : "140dp",
		height : "40dp",
		top : "180dp",
		right : "15dp",
		color : "#000"
	});
	this.tiWindow.add(this.mapBtn);
	this.mapBtn.addEventListener("click", function(e) {
		myController.showMapView(data);
	});
	this.tiWindow.me = this;
	this.load = function() {
		if (Ti.App.PLATFORM_IPHONE || Ti.App.PLATFORM_ANDROID)
			this.myParent.load();
		this.nameLabel.text = data.locationTitle;
		this.ratingImageView.image = data.detailRatingImages;
		this.reviewLabel.text = data.reviewCount + (Titanium.App.Properties.getString("searchEngine", "Yelp") == "Yelp" ? " Reviews" : "");
		this.addressLabel.text = data.address + (data.city ? "\n" + data.city + ", " + data.state + " " + data.zip : "");
		if (data.phone) {
			this.phoneBtn.title = myController.getPhoneFormat(data.phone);
			this.phoneBtn.show();
		} else {
			this.phoneBtn.hide();
		}
	};
	// the Google details of the place load once its screen is open
	this.tiWindow.addEventListener("open", function() {
		Ti.App.fireEvent("carbutler:googleDetail", {});
	});
	if (Ti.App.PLATFORM_IPHONE || Ti.App.PLATFORM_ANDROID) {
		this.tiWindow.addEventListener("focus", function() {
			me.myParent.load();
		});
		this.tiWindow.addEventListener("blur", function(e) {
			me.myParent.removeAdd();
		});
	}
}
Ti.include(Ti.App.SOURCE_PATH + "/views/ParentWindow.js");
