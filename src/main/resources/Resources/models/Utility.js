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
	this.decodeLine = function(encoded) {
		var len = encoded.length, index = 0, array = [], lat = 0, lng = 0;
		while (index < len) {
			var b, shift = 0, result = 0;
			do {
				b = encoded.charCodeAt(index++) - 63;
				result |= (b & 31) << shift;
				shift += 5;
			} while (b >= 32);
			var dlat = (result & 1) ? ~(result >> 1) : (result >> 1);
			lat += dlat;
			shift = 0;
			result = 0;
			do {
				b = encoded.charCodeAt(index++) - 63;
				result |= (b & 31) << shift;
				shift += 5;
			} while (b >= 32);
			var dlng = (result & 1) ? ~(result >> 1) : (result >> 1);
			lng += dlng;
			array.push({latitude: lat * 1e-05, longitude: lng * 1e-05});
		}
		return array;
	};
	this.secondsToTime = function(secs) {
		var hours = Math.floor(secs / 3600);
		var divisor_for_minutes = secs % 3600;
		var minutes = Math.floor(divisor_for_minutes / 60);
		var divisor_for_seconds = divisor_for_minutes % 60;
		var seconds = Math.ceil(divisor_for_seconds);
		var obj = {h: hours, m: minutes, s: seconds};
		return obj;
	};
	this.sortByDistance = function(data) {
		return data.sort(function(a, b) {
			return a.thisDistance - b.thisDistance;
		});
	};
	this.sortByRatings = function(data) {
		return data.sort(function(a, b) {
			return (b.thisRating - a.thisRating) || (b.thisReviewCount - a.thisReviewCount);
		});
	};
}
Ti.include(Ti.App.SOURCE_PATH + '/controllers/imagePreview.js');
