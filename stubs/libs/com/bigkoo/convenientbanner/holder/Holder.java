// Stand-in for the unserved library ConvenientBanner (package com.bigkoo.convenientbanner): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes the view of one banner page and fills it with that page's item. */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
