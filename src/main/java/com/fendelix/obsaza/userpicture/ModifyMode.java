package com.fendelix.obsaza.userpicture;

/**
 * 选择框的操作状态
 */
enum ModifyMode {
    None, Move, Grow
}
