package org.zennora.res;

/*
 * 自动生成
 */
public final class Placeholder {
}
