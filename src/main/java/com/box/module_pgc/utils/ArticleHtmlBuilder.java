/*
 * Turns an article's title, cover images and body markup into HTML strings for a web view.
 * buildHtml returns one page, or two when a paragraph count is given and the body runs past it. It
 * uses jsEscape to place each cover URL inside an inline click handler.
 */
package com.box.module_pgc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.box.lib_apidata.entities.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The HTML page(s) of an article: its title, its cover images (a tap opens the image viewer at the
 * image's position through the page's "javascriptInterface") and its body. With a split section
 * above 0 the body is cut after that many paragraphs into a second page, for an ad in between.
 */
public class ArticleHtmlBuilder {

    /**
     * Both pages start with this, so the second page gets the same viewport and style but no title
     * or covers.
     */
    private static final String HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{margin:16px;font-size:17px;line-height:1.6;color:#222}img{width:100%;margin:8px 0}</style></head><body>";
    private static final String TAIL = "</body></html>";
    private static final String PARAGRAPH_END = "</p>";

    public static List<String> buildHtml(Context context, String content, String title, List<ImageItem> covers, int section) {
        StringBuilder first = new StringBuilder(HEAD);
        if (!TextUtils.isEmpty(title)) {
            first.append("<h2>").append(TextUtils.htmlEncode(title)).append("</h2>");
        }
        if (covers != null) {
            for (int i = 0; i < covers.size(); i++) {
                String url = TextUtils.htmlEncode(covers.get(i).getUrl());
                // The URL is escaped for JavaScript first and then for HTML, because it sits in a
                // JS string inside an HTML attribute.
                String jsUrl = TextUtils.htmlEncode(jsEscape(covers.get(i).getUrl()));
                first.append("<img src=\"").append(url).append("\" onclick=\"window.javascriptInterface.openImage('")
                        .append(i).append("','").append(jsUrl).append("')\">");
            }
        }
        String body = content == null ? "" : content;
        int cut = -1;
        if (section > 0) {
            cut = 0;
            // Each round finds the next "</p>" and moves past it. For example, with section 2 and
            // body "<p>a</p><p>b</p><p>c</p>", cut goes to 8 and then 16, so the pages hold a with
            // b, and c.
            for (int i = 0; i < section && cut >= 0; i++) {
                cut = body.indexOf(PARAGRAPH_END, cut);
                cut = cut < 0 ? -1 : cut + PARAGRAPH_END.length();
            }
        }
        List<String> pages = new ArrayList<>();
        // There is one page when the body has fewer paragraphs than section (cut is -1) or ends
        // exactly at the cut.
        if (cut <= 0 || cut >= body.length()) {
            pages.add(first.append(body).append(TAIL).toString());
        } else {
            pages.add(first.append(body, 0, cut).append(TAIL).toString());
            pages.add(HEAD + body.substring(cut) + TAIL);
        }
        return pages;
    }

    private static String jsEscape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
