package com.bm001.arena.debug;

public class JsonUtil {
    private static String getLevelStr(int level) {
        StringBuffer levelStr = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("\t");
        }
        return levelStr.toString();
    }

    /**
     * Breaks lines after { [ and , and before } ], indenting one tab per level: {"a":[1,2]} gives
     * lines {, tab "a":[, two tabs 1, two tabs 2, tab ], }.
     */
    public static String JsonFormart(String json) {
        synchronized (json) {
            StringBuffer jsonForMatStr = new StringBuffer();
            int level = 0;
            for (int index = 0; index < json.length(); index++)//将字符串中的字符逐个按行输出
            {
                //获取json中的每个字符
                char c = json.charAt(index);

                //level大于0并且jsonForMatStr中的最后一个字符为\n,jsonForMatStr加入\t
                if (level > 0 && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                    jsonForMatStr.append(getLevelStr(level));
                }
                //遇到"{"和"["要增加缩进和换行，遇到"}"和"]"要减少缩进，以对应，遇到","要换行
                switch (c) {
                    case '{':
                    case '[':
                        jsonForMatStr.append(c + "\n");
                        level++;
                        break;
                    case ',':
                        jsonForMatStr.append(c + "\n");
                        break;
                    case '}':
                    case ']':
                        jsonForMatStr.append("\n");
                        level--;
                        jsonForMatStr.append(getLevelStr(level));
                        jsonForMatStr.append(c);
                        break;
                    default:
                        jsonForMatStr.append(c);
                        break;
                }
            }

            return jsonForMatStr.toString();
        }
    }
}
