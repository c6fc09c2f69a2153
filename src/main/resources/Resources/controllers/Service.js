function ServiceController() {
	this.view = new ServiceView(this);
	var me = this;
	this.myParent = new ParentController(this);
	this.list = new ServiceListController(null, this);
	this.detail = null;
	this.list.view.tiWindow.add(Ti.App.ydView);
	if (Ti.App.PLATFORM_IPAD) {
		this.listNav = Ti.UI.iPhone.createNavigationGroup({
			window : this.list.view.tiWindow
		});
		this.serviceListPop = Ti.UI.iPad.createPopover({
			width : 320,
			height : 560,
			title : this.list.view.title
		});
		this.serviceListPop.add(this.listNav);
	}
	this.showList = function(activeService, button) {
		this.view.activeService = activeService;
		this.list.view.setData(null);
		this.loadYelpFeeds(this.view.searchRadius, activeService, false);
		Ti.App.ydView.show();
		if (Ti.App.PLATFORM_IPAD) {
			if (this.detail)
				this.listNav.close(this.detail.view.tiWindow);
			this.list.view.load();
			this.serviceListPop.show({
				view : button,
				animated : true
			});
		} else {
			this.pushController(this.list);
		}
	};
	this.loadYelpFeeds = function(searchRadius, activeService, twoMiles) {
		this.serviceClient = new ServiceClient(searchRadius, activeService, twoMiles, GeoLocation.getLocation());
		this.serviceClient.load(this.getResponse);
	};
	this.getResponse = function(status, cwFeeds, internetIssue) {
		var serviceData, data = null;
		Ti.App.ydView.hide();
		if (status) {
			serviceData = new ServiceData(cwFeeds);
			serviceData.load(me.view.activeService, GeoLocation.getLocation());
			data = serviceData.getData();
		}
		me.list.view.setData(data);
		me.list.view.load();
	};
	this.showDetailView = function(detailData, listData) {
		this.detail = new ServiceDetailController(detailData, this);
		if (Ti.App.PLATFORM_IPAD) {
			this.detail.view.load();
			this.listNav.open(this.detail.view.tiWindow, {
				animated : true
			});
		} else {
			this.pushController(this.detail);
		}
	};
}

function ServiceView(myController) {
	this.tiWindow = Ti.UI.createWindow({});
	this.title = "Services";
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	var me = this;
	// ten miles in metres; gas stations and parking are searched within one (ServiceClient)
	this.searchRadius = 16090;
	this.activeService = Ti.App.SERVICE_GASSTATION;
	this.services = [{
		title : "Gas Station",
		service : Ti.App.SERVICE_GASSTATION
	}, {
		title : "Parking",
		service : Ti.App.SERVICE_PARKING
	}, {
		title : "Car Wash",
		service : Ti.App.SERVICE_CARWASH
	}, {
		title : "Mechanic",
		service : Ti.App.SERVICE_MECHANIC
	}, {
		title : "Body Shop",
		service : Ti.App.SERVICE_BODYSHOP
	}];
	for (var i = 0; i < this.services.length; i++) {
		var serviceBtn = Titanium.UI.createButton({
			title : this.services[i].title,
			service : this.services[i].service,
			width : "280dp",
			height : "45dp",
			top : (20 + i * 60) + "dp",
			color : "#000",
			font : {
				fontSize : "16dp",
				fontFamily : Ti.App.fontFamily + Ti.App.Bd,
				fontWeight : Ti.App.fontWeight
			}
		});
		serviceBtn.addEventListener("click", function(e) {
			myController.showList(e.source.service, e.source);
		});
		this.tiWindow.add(serviceBtn);
	}
	this.tiWindow.me = this;
	this.load = function() {
		this.myParent.load();
	};
	this.tiWindow.addEventListener("focus", function() {
		me.myParent.load();
	});
}
Ti.include(Ti.App.SOURCE_PATH + "/views/ParentWindow.js");
Ti.include(Ti.App.SOURCE_PATH + "/controllers/ParentController.js");
Ti.include(Ti.App.SOURCE_PATH + "/controllers/ServiceClient.js");
Ti.include(Ti.App.SOURCE_PATH + "/models/ServiceData.js");
Ti.include(Ti.App.SOURCE_PATH + "/models/CommutesData.js");
Ti.include(Ti.App.SOURCE_PATH + "/controllers/ServiceList.js");
Ti.include(Ti.App.SOURCE_PATH + "/controllers/ServiceDetail.js");
