package com.ralledex;

import android.content.Intent;
import android.widget.RemoteViewsService;

/**
 * The service which provides the factory to be bound to the collection
 * service.
 */
public class GridWidgetService extends RemoteViewsService{
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		// Application context, so the factory does not hold on to the service.
		return new GridRemoteViewsFactory( this.getApplicationContext(), intent);
	}

}
