/*
 * One recharge option: amounts as strings, a numeric label with its title, and a selection flag.
 */
package com.lc.swallowvoice.bean_entity;

/**
 * 充值档位
 */
public class WalletMasonryItem {
    public String charge;
    public String money;
    public int label;
    public String label_title;
    public boolean isSelected;
}
