/*
 * Fills PersonalInfoActivity's six annotated view fields from its layout, looking each up by id
 * and type, and clears them again in unbind. It attaches no listeners; the activity sets its own
 * avatar and toolbar click handlers in initView.
 */
package com.velnelin.dcp.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnelin.dcp.R;
import com.velnelin.dcp.common.CircleImageView;
import com.velnelin.dcp.common.supertextview.SuperTextView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    target.personToolbar = Utils.findRequiredViewAsType(source, R.id.person_toolbar, "field 'personToolbar'", Toolbar.class);
    target.personSex = Utils.findRequiredViewAsType(source, R.id.person_sex, "field 'personSex'", SuperTextView.class);
    target.personAddress = Utils.findRequiredViewAsType(source, R.id.person_address, "field 'personAddress'", SuperTextView.class);
    target.personHobby = Utils.findRequiredViewAsType(source, R.id.person_hobby, "field 'personHobby'", SuperTextView.class);
    target.personIv = Utils.findRequiredViewAsType(source, R.id.person_iv, "field 'personIv'", CircleImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.person_name, "field 'personName'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A repeat unbind throws; target is nulled before the fields so this guard catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personToolbar = null;
    target.personSex = null;
    target.personAddress = null;
    target.personHobby = null;
    target.personIv = null;
    target.personName = null;
  }
}
