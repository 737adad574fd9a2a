/*
 * List item click callback passing the item and its position.
 */
package com.lc.swallowvoice.voiceroom.inter;

public interface OnItemClickListener<T> {

    void clickItem(T item, int position);
}
