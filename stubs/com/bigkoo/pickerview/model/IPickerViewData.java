// Stand-in for the unserved com.bigkoo.pickerview library: a small working replacement written from this app's calls.
package com.bigkoo.pickerview.model;

/** An option that names itself; other options show their toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}
