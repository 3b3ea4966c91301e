package com.garrofen.yyqg.ui.adapter;

/**
 * Contact detail list adapter: LianXiRenDetailActivity only declares a field of this type.
 */
public class LianXiRenAdapter {
}
