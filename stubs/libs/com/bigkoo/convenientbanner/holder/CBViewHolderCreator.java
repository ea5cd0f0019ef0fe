// Stand-in for the unserved library ConvenientBanner (package com.bigkoo.convenientbanner): only the members this app calls.
package com.bigkoo.convenientbanner.holder;

/** Gives a new Holder for each banner page. */
public interface CBViewHolderCreator<T> {
    Holder<T> createHolder();
}
