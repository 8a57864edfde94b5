package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.cards.TypeCard.CardType;
import com.google.android.apps.secrets.ui.main.MainActivity;

/**
 * View that shows a textual hint with an action button.
 */
public class HintView extends LinearLayout {

  /**
   * Set by setHintType. navigateAfterAction switches on it, so a click before any setHintType call
   * throws NullPointerException.
   */
  private CardType hintType;

  /**
   * Interface for communicating back that the card should be dismissed.
   */
  public interface DismissListener {

    void onDismiss();
  }

  @BindView(R.id.button_got_it) Button mButton;
  @BindView(R.id.image_hint) ImageView mHintImage;
  @BindView(R.id.text_hint) TextView mHintText;

  /**
   * Optional. When null, a click only runs the navigation.
   */
  private DismissListener dismissListener;

  public HintView(Context context) {
    super(context);
    setUpView();
  }

  private void setUpView() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_hint, this);
    ButterKnife.bind(this);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.accent));
    setLayoutParams(new LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void setDismissListener(DismissListener dismissListener) {
    this.dismissListener = dismissListener;
  }

  @OnClick(R.id.button_got_it)
  public void onActionButtonClick() {
    // The listener hears about the dismissal before any navigation, including when navigation
    // starts another activity.
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }

    navigateAfterAction();
  }

  /**
   * Configures the view to display a hint of the given type.
   *
   * @param hintType the type of hint to display.
   */
  public void setHintType(CardType hintType) {
    this.hintType = hintType;
    // Types not listed keep the inflated defaults. A null type throws NullPointerException.
    switch (hintType) {
      case TYPE_PERSONALIZE_SIGNED_OUT:
        bindHint(R.drawable.secrets_hint_icon, R.string.text_hint_personalize_signed_out,
            R.string.text_personalize);
        break;
      case TYPE_PERSONALIZE_SIGNED_IN:
        bindHint(R.drawable.secrets_hint_icon, R.string.text_hint_personalize_signed_in,
            R.string.text_got_it);
        break;
      case TYPE_EXPLORE:
        bindHint(R.drawable.explore_hint_icon, R.string.text_hint_explore,
            R.string.text_explore_now);
        break;
      case TYPE_SORT:
        bindHint(R.drawable.sort_hint_icon, R.string.text_hint_sort,
            R.string.text_got_it);
        break;
      case TYPE_ACTIONS:
        bindHint(R.drawable.actions_hint_icon, R.string.text_hint_actions,
            R.string.text_got_it);
        break;
    }
  }

  /**
   * Updates the views to be visually configured according to the passed-in resources.
   */
  private void bindHint(int imageResource, int messageResource, int buttonTextResource) {
    mHintImage.setImageResource(imageResource);
    mHintText.setText(getContext().getString(messageResource));
    mButton.setText(getContext().getString(buttonTextResource));
  }

  /**
   * Responds appropriately after a user has taken the corresponding action for the hint.
   */
  private void navigateAfterAction() {
    // Only the signed-out personalize hint and the explore hint act here. The others only close
    // the card through the dismiss listener.
    switch (hintType) {
      case TYPE_PERSONALIZE_SIGNED_OUT:
        // let the containing activity handle the action if possible, otherwise simply do nothing
        Context context = getContext();
        // Sign-in needs a MainActivity host. Under any other context, this case does nothing.
        if (context instanceof MainActivity) {
          ((MainActivity) context).signIn();
        }
        break;
      case TYPE_PERSONALIZE_SIGNED_IN:
        // no-op on got it
        break;
      case TYPE_EXPLORE:
        // Explore is the only type that always leaves the current screen.
        getContext().startActivity(
            MainActivity.createSectionIntent(getContext(), 1, false,
                false));
        break;
      case TYPE_SORT:
        // no-op on got it
        break;
      case TYPE_ACTIONS:
        // no-op on got it
        break;
    }
  }
}
