package com.garrofen.yyqg.ui.activity;

/**
 * 晒单详细: the name the callers start; ShaiDanDetailActivity1 does the work.
 */
public class ShaiDanDetailActivity extends ShaiDanDetailActivity1 {
}
