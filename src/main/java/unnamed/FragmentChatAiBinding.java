/*
 * Collects typed references to the chat screen's views in one object, built once per inflated
 * fragment_chat_ai tree. inflate inflates detached, attaches on request and calls bind; bind
 * resolves eleven children in a fixed order and fails on the first one missing. The title bar is
 * held as its own binding rather than a plain view, so its children are reached through titleBar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the fragment_chat_ai layout: title bar, message list,
     text and voice input rows and the recording wave.
 */
public final class FragmentChatAiBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A binding of the included title layout, created in bind from the view with id title_bar.
   */
  @NonNull
  public final LayoutTitleTextBinding titleBar;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final LinearLayout textInputLayout;

  @NonNull
  public final ImageView showVoiceButton;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final LinearLayout voiceInputLayout;

  @NonNull
  public final ImageView showTextButton;

  @NonNull
  public final Button voiceRecordButton;

  @NonNull
  public final FrameLayout waveContainer;

  @NonNull
  public final ImageView waveImage;

  /**
   * Public, so a binding can also be assembled from views found some other way; it stores the
   * references without checks.
   */
  public FragmentChatAiBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleTextBinding titleBar, @NonNull RecyclerView chatRecyclerView,
      @NonNull LinearLayout textInputLayout, @NonNull ImageView showVoiceButton,
      @NonNull EditText inputEditText, @NonNull Button sendButton,
      @NonNull LinearLayout voiceInputLayout, @NonNull ImageView showTextButton,
      @NonNull Button voiceRecordButton, @NonNull FrameLayout waveContainer,
      @NonNull ImageView waveImage) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.chatRecyclerView = chatRecyclerView;
    this.textInputLayout = textInputLayout;
    this.showVoiceButton = showVoiceButton;
    this.inputEditText = inputEditText;
    this.sendButton = sendButton;
    this.voiceInputLayout = voiceInputLayout;
    this.showTextButton = showTextButton;
    this.voiceRecordButton = voiceRecordButton;
    this.waveContainer = waveContainer;
    this.waveImage = waveImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root itself; layout params still come
    // from parent.
    View root = inflater.inflate(R.layout.fragment_chat_ai, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatAiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.title_bar;
      // findChildViewById looks through rootView's descendants, not rootView itself, and returns
      // the first match in child order.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built right after the lookup and before any later id is checked; if this nested bind
      // throws, the lookups below never run.
      LayoutTitleTextBinding binding_titleBar = LayoutTitleTextBinding.bind(titleBar);

      id = R.id.chat_recycler_view;
      RecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      LinearLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.show_voice_button;
      ImageView showVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (showVoiceButton == null) {
        break missingId;
      }

      id = R.id.input_edit_text;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      // Example: with send_button removed from the layout, the six lookups above succeed, this one
      // returns null, and the thrown message ends in id/send_button.
      id = R.id.send_button;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.voice_input_layout;
      LinearLayout voiceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputLayout == null) {
        break missingId;
      }

      id = R.id.show_text_button;
      ImageView showTextButton = ViewBindings.findChildViewById(rootView, id);
      if (showTextButton == null) {
        break missingId;
      }

      id = R.id.voice_record_button;
      Button voiceRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordButton == null) {
        break missingId;
      }

      id = R.id.wave_container;
      FrameLayout waveContainer = ViewBindings.findChildViewById(rootView, id);
      if (waveContainer == null) {
        break missingId;
      }

      id = R.id.wave_image;
      ImageView waveImage = ViewBindings.findChildViewById(rootView, id);
      if (waveImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentChatAiBinding((LinearLayout) rootView, binding_titleBar, chatRecyclerView,
          textInputLayout, showVoiceButton, inputEditText, sendButton, voiceInputLayout,
          showTextButton, voiceRecordButton, waveContainer, waveImage);
    }
    // Reached only through a break; getResourceName turns the numeric id into package:type/name
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding, so every field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
