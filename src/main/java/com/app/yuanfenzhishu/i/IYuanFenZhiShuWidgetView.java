/*
 * Adds nothing: a widget host is just an IYuanFenZhiShuView.
 */
package com.app.yuanfenzhishu.i;

public interface IYuanFenZhiShuWidgetView extends IYuanFenZhiShuView {
}
