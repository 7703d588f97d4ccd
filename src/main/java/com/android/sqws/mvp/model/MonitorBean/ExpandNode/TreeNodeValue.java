package com.android.sqws.mvp.model.MonitorBean.ExpandNode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记记录类中要带到 {@link Node} 上的数据字段
 *
 * value names the Node field that the annotated field fills: fvalue1 to fvalue13, fflag, finType,
 * fisDel or fbatch.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodeValue {
    String value();
}
