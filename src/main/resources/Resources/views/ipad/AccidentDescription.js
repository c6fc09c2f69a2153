function AccidentDescriptionView(myController, detailController, homeController) {
	var me = this;
	this.parentView = myController.getDescriptionParentView();
	this.data = myController.getData();
	this.dateTimeLabel = Titanium.UI.createLabel({top: 30, left: 40, height: 'auto', color: '#000', text: this.data.reportStartedOn,
		font: {fontSize: 20, fontFamily: Ti.App.fontFamily_iPad + Ti.App.Bd, fontWeight: Ti.App.fontWeight}});
	this.parentView.add(this.dateTimeLabel);
	this.locationLabel = Titanium.UI.createLabel({top: 70, left: 40, height: 'auto', color: '#000', text: this.data.address,
		font: {fontSize: 20, fontFamily: Ti.App.fontFamily_iPad + Ti.App.Bd, fontWeight: Ti.App.fontWeight}});
	this.parentView.add(this.locationLabel);
	this.description = Titanium.UI.createTextArea({top: 120, left: 40, right: 40, height: 300, color: '#000', hintText: 'description',
		value: this.data.description ? this.data.description : '', borderRadius: 7, borderColor: '#bababa', font: {fontSize: 20}});
	this.parentView.add(this.description);
	this.description.addEventListener('blur', function (e) {
		me.data.description = e.source.value;
		myController.updateData(me.data);
	});
}
