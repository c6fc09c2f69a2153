function RSButtonGroup(options) {
	var me = this;
	this.myView = Ti.UI.createView({top: options.top, left: options.left, height: options.height});
	this.views = {};
	this.getViewFor = function (id) {
		return me.views[id];
	};
	var select = function (e) {
		for (var id in me.views) {
			if (id == e.source.id) {
				me.views[id].show();
			} else {
				me.views[id].hide();
			}
		}
		Ti.App.fireEvent('buttongroupviewfocus', {viewId: e.source.id});
	};
	for (var i = 0; i < options.buttons.length; i++) {
		var b = options.buttons[i];
		var button = Ti.UI.createButton({backgroundImage: Ti.App.IMAGE_DIRECTORY + '/' + b.imageName + '.png', title: b.id, id: b.id, top: 0, left: b.left, width: b.width, height: b.height});
		button.addEventListener('click', select);
		this.myView.add(button);
	}
	for (var j = 0; options.multiView && j < options.buttons.length; j++) {
		this.views[options.buttons[j].id] = Ti.UI.createView({top: options.buttons[j].height, height: options.height - options.buttons[j].height});
		this.myView.add(this.views[options.buttons[j].id]);
		if (j > 0) {
			this.views[options.buttons[j].id].hide();
		}
	}
}
