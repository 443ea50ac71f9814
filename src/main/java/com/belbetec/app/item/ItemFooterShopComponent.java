package com.belbetec.app.item;

/**
 * Shop footer component; no fields or methods are defined.
 */
public class ItemFooterShopComponent {
}
