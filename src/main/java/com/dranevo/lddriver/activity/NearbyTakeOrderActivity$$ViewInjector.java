/*
 * Binds NearbyTakeOrderActivity's map view after the base class's bindings, and reset clears it
 * again.
 */
package com.dranevo.lddriver.activity;

import com.dranevo.lddriver.R;

import android.view.View;

import butterknife.ButterKnife;

public class NearbyTakeOrderActivity$$ViewInjector<T extends com.dranevo.lddriver.activity.NearbyTakeOrderActivity> extends com.dranevo.lddriver.BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    // The view found by id is cast to MapView. findRequiredView fails with an exception if the
    // layout lacks bmapView.
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the field on reset stops the activity holding a reference to the map view.
    target.mMapView = null;
  }
}
