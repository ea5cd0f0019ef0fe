/*
 * Attaches click listeners to the btnClear and btnCancel views that forward each click to
 * AlphabetListActivity.onClick, and unbind later detaches them. The one-argument constructor
 * searches the window's decor view; unbind may run only once.
 */
package module.common.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class AlphabetListActivity_ViewBinding implements Unbinder {
  private AlphabetListActivity target;

  private View btnClearView;

  private View btnCancelView;

  public AlphabetListActivity_ViewBinding(AlphabetListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlphabetListActivity_ViewBinding(final AlphabetListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id isn't found under source; the text names the binding in
    // that error.
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onClick'");
    btnClearView = view;
    // The debouncing listener drops a click that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which
    // reference target.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
