package common.data;

import java.util.ArrayList;

/**
 * 查询结果
 */
public class Rows extends ArrayList<Row> {
}
