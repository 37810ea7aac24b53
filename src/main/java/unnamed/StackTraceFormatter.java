/*
 * Formats a stack trace as an indented tree with one frame per line. A lone frame gets a plain
 * branch; otherwise the last frame gets a corner and every earlier one a tee. Null or empty input
 * returns null.
 */
package unnamed;

/**
 * 异常日志格式化
 *
 */
public class StackTraceFormatter implements TextFormatter {

  @Override
  public String format(StackTraceElement[] info) {
    StringBuilder sb = new StringBuilder(256);

    if (info == null || info.length == 0) {
      return null;
    }

    if (info.length == 1) {
      sb.append("\t" + "\u2500 ").append(info[0].toString());
      return sb.toString();
    }

    int len = info.length;
    for (int i = 0; i < len; i++) {
      if (i != len - 1) {
        sb.append("\t" + "\u251c ").append(info[i].toString()).append(Separators.LINE);
      } else {
        sb.append("\t" + "\u2514 ").append(info[i].toString());
      }
    }

    return sb.toString();
  }
}
