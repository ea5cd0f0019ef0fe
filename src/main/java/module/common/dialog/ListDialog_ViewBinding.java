/*
 * Connects a ListDialog to its inflated layout. The constructor looks up the RecyclerView and
 * stores it in the dialog, and unbind later drops that reference. unbind may run only once, and a
 * second call throws.
 */
package module.common.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvivan.keepPet.R;

public final class ListDialog_ViewBinding implements Unbinder {
  private ListDialog target;

  public ListDialog_ViewBinding(ListDialog target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
