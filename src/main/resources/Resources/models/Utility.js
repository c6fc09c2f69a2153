function UtilityModel() {
	var me = this;
	this.getImage = function(name) {
		var file = Titanium.Filesystem.getFile(Titanium.Filesystem.applicationDataDirectory, name);
		return file.exists() ? file.nativePath : null;
	};
	this.showCamera = function(name, title, retake, controller, object, parkingView) {
		if (retake && Ti.App.PLATFORM_ANDROID) {
			Ti.App.IMAGE_PREVIEW_WINDOW.close();
		}
		Titanium.Media.showCamera({
			success: function(event) {
				var file = Titanium.Filesystem.getFile(Titanium.Filesystem.applicationDataDirectory, name);
				file.write(event.media);
				object.image = file.nativePath;
				showImagePreview(file.nativePath, title, Ti.App.ACTIVETAB, me.showCamera, {name: name, title: title, retake: true, controller: controller, object: object, parkingView: parkingView});
			},
			saveToPhotoGallery: false
		});
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/controllers/imagePreview.js');
