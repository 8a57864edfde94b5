/*
 * Binds the views of TagActivity's layout to its fields when ButterKnife.bind runs, and clears
 * them again when unbind is called. The pager, tabs, toolbar and app bar are required; the header
 * image, collapsing layout and header block may be absent and are then left null.
 */
package com.google.android.apps.secrets.ui.tag;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class TagActivity_ViewBinding implements Unbinder {
  private TagActivity target;

  /**
   * findRequiredViewAsType throws if the id is missing or has the wrong type, while
   * findOptionalViewAsType returns null; the header is looked up with plain findViewById, which
   * also yields null when that view is absent.
   */
  public TagActivity_ViewBinding(TagActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mHeaderImageView = Utils.findOptionalViewAsType(source, R.id.image_header_avatar, "field 'mHeaderImageView'", ImageView.class);
    target.mCollapsingLayout = Utils.findOptionalViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", CollapsingToolbarLayout.class);
    target.mLayoutHeader = source.findViewById(R.id.layout_header);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    // A second unbind call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mHeaderImageView = null;
    target.mCollapsingLayout = null;
    target.mLayoutHeader = null;
  }
}
