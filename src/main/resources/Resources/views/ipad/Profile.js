function ProfileView(myController) {
	var me = this;
	this.tiWindow = Ti.UI.createWindow({});
	this.title = 'Profile';
	this.views = [];
	this.myParent = new ParentWindow(this, myController);
	this.profilesBtn = Titanium.UI.createButton({title: 'Profiles'});
	this.emailBtn = Titanium.UI.createButton({title: 'E-mail'});
	this.profileScrollView = Titanium.UI.createScrollView({contentWidth: 'auto', contentHeight: 'auto', top: '0dp', backgroundColor: 'transparent', showVerticalScrollIndicator: true});
	this.tiWindow.add(this.profileScrollView);
	if (!Ti.App.PLATFORM_ANDROID) {
		this.tiWindow.setLeftNavButton(this.profilesBtn);
		this.tiWindow.setRightNavButton(this.emailBtn);
	} else {
		this.profilesBtn.top = '10dp';
		this.profilesBtn.left = '10dp';
		this.profilesBtn.width = '145dp';
		this.emailBtn.top = '10dp';
		this.emailBtn.right = '10dp';
		this.emailBtn.width = '145dp';
		this.profileScrollView.add(this.profilesBtn);
		this.profileScrollView.add(this.emailBtn);
	}
	this.licenseView = Titanium.UI.createView({top: '60dp', left: '10dp', width: '145dp', height: '115dp'});
	this.licenseView.add(Titanium.UI.createLabel({top: '0dp', height: '20dp', textAlign: 'center', color: '#000', text: "Driver's License", font: {fontSize: '14dp', fontWeight: 'bold'}}));
	this.licenseImage = Titanium.UI.createImageView({top: '20dp', width: '145dp', height: '95dp', borderRadius: 7});
	this.licenseView.add(this.licenseImage);
	this.profileScrollView.add(this.licenseView);
	this.insuranceView = Titanium.UI.createView({top: '60dp', right: '10dp', width: '145dp', height: '115dp'});
	this.insuranceView.add(Titanium.UI.createLabel({top: '0dp', height: '20dp', textAlign: 'center', color: '#000', text: 'Insurance Card', font: {fontSize: '14dp', fontWeight: 'bold'}}));
	this.insuranceImage = Titanium.UI.createImageView({top: '20dp', width: '145dp', height: '95dp', borderRadius: 7});
	this.insuranceView.add(this.insuranceImage);
	this.profileScrollView.add(this.insuranceView);
	this.profileTableView = Titanium.UI.createTableView({top: '190dp', scrollable: false, height: '700dp', borderRadius: 10});
	this.profileScrollView.add(this.profileTableView);
	this.licenseView.addEventListener('click', function(e) {
		myController.openCamera('driverLiscense.png', "Driver's License", me.licenseImage);
	});
	this.insuranceView.addEventListener('click', function(e) {
		myController.openCamera('insuranceCard.png', 'Insurance Card', me.insuranceImage);
	});
	this.profilesBtn.addEventListener('click', function(e) {
		var profileList = new ProfileList(myController);
		profileList.view.load();
		Ti.App.ACTIVETAB.open(profileList.view.tiWindow, {animated: true});
	});
	this.emailBtn.addEventListener('click', function(e) {
		var emailDialog = Titanium.UI.createEmailDialog();
		emailDialog.subject = 'Profile';
		myController.showEmailData(emailDialog);
		emailDialog.open();
	});
	var save = function(e) {
		myController.update(e.source.field, e.source.value);
	};
	this.tiWindow.me = this;
	this.load = function() {
		this.myParent.load();
		var data = myController.getProfile();
		var rowsData = [{field: 'name', label: 'Name:', hint: 'Full Name', value: data.name},
			{field: 'licenseNo', label: 'License #:', hint: 'License Number', value: data.licenseNo, keyboardType: 'LIC_PLATE'},
			{field: 'issuingState', label: 'State:', hint: 'Issuing State', value: data.issuingState, keyboardType: 'STATE'},
			{field: 'phoneNo', label: 'Phone:', hint: 'Phone Number', value: data.phoneNo, keyboardType: 'PHONE'},
			{field: 'email', label: 'Email:', hint: 'Email Address', value: data.email, keyboardType: Titanium.UI.KEYBOARD_EMAIL},
			{field: 'insurer', label: 'Insurer:', hint: 'Insurance Company', value: data.insurer},
			{field: 'policyNo', label: 'Policy #:', hint: 'Policy Number', value: data.policyNo, keyboardType: 'LIC_PLATE'},
			{field: 'insurancePhone', label: 'Phone:', hint: 'Insurance Phone', value: data.insurancePhone, keyboardType: 'PHONE'},
			{field: 'vehicleYear', label: 'Year:', hint: 'Year', value: data.vehicleYear, keyboardType: 'NUMERIC'},
			{field: 'vehicleMake', label: 'Make:', hint: 'Make', value: data.vehicleMake},
			{field: 'vehicleModel', label: 'Model:', hint: 'Model', value: data.vehicleModel},
			{field: 'licensePlate', label: 'Plate:', hint: 'License Plate', value: data.licensePlate, keyboardType: 'LIC_PLATE'},
			{field: 'vehicleState', label: 'State:', hint: 'Plate State', value: data.vehicleState, keyboardType: 'STATE'},
			{field: 'VINNo', label: 'VIN:', hint: 'VIN', value: data.VINNo, keyboardType: 'VIN'}];
		var rows = createinputRows(rowsData);
		rows[0].header = 'Driver';
		rows[5].header = 'Insurance';
		rows[8].header = 'Vehicle';
		for (var i = 0; i < rowsData.length; i++) {
			rowsData[i].tiTextBox.field = rowsData[i].field;
			rowsData[i].tiTextBox.addEventListener('return', save);
			rowsData[i].tiTextBox.addEventListener('blur', save);
		}
		this.profileTableView.setData(rows);
		this.licenseImage.image = myController.getImagePath('driverLiscense.png') || Ti.App.IMAGE_DIRECTORY + '/btn_contact.png';
		this.insuranceImage.image = myController.getImagePath('insuranceCard.png') || Ti.App.IMAGE_DIRECTORY + '/btn_contact.png';
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/views/ParentWindow.js');
Ti.include(Ti.App.SOURCE_PATH + '/views/createInputRows.js');
Ti.include(Ti.App.SOURCE_PATH + '/controllers/ProfileList.js');
