/*
 * Computes an HMAC-SHA256 request signature. sign lowercases the header names, and
 * buildStringToSign joins the method, the fixed base headers, the chosen extra headers and the
 * path with its sorted query into one canonical string. The MAC of that string's UTF-8 bytes is
 * Base64-encoded through BASE64Utils. The helpers are string builders called only from sign,
 * though sortJoin also sorts the caller's query value arrays in place. Any failure, such as an
 * unsupported algorithm or a null secret, is rethrown as the unchecked SignException.
 */
package com.box.lib_apidata.http.tools;

import android.text.TextUtils;

import com.box.lib_apidata.utils.BASE64Utils;
import com.box.lib_apidata.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
* 签名计算工具类。主要用于OpenApi签名算法的Java代码实现
*/
public class SignUtil {

    /** 签名过程中的常量，不能更改 **/
    private static final String LF = "\n";
    /**
     * SPE1 joins several values of one query key, SPE2 separates a header name from its value,
     * SPE3 joins query pairs, SPE4 joins a query key to its value, and SPE5 starts the query after
     * the path.
     */
    private static final String SPE1 = ",";
    private static final String SPE2 = ":";
    private static final String SPE3 = "&";
    private static final String SPE4 = "=";
    private static final String SPE5 = "?";
    /**
     * This header is never signed as a custom header, even when it is listed in
     * signHeaderPrefixList.
     */
    private static final String CA_SIGNATURE = "X-Ca-Signature";

    /** 默认的编码 **/
    private static final String DEFAULT_CHARSET = "UTF-8";
    /** 默认签名算法 **/
    private static final String DEFAULT_MAC_ALGORITHM = "HmacSHA256";
    /**
     * These three headers are signed as bare values in this fixed order and are always excluded
     * from the name:value header block.
     */
    private static final List<String> BASE_SIGN_HEADERS = new ArrayList<String>();

    static {
        /* 基本签名选项 */
        BASE_SIGN_HEADERS.add("Content-MD5");
        BASE_SIGN_HEADERS.add("Content-Type");
        BASE_SIGN_HEADERS.add("Date");
    }
    /**
    * 签名的描述异常，未知的签名算法、签名用密钥编码出错
    */
    public static class SignException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public SignException(String detailMessage) {
            super(detailMessage);
        }
        public SignException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
    /**
     * 生成签名Header之后的“HeaderValue”字符串。
      *@return 纯字符串形式签名结果
     * @throws SignException 签名过程中出现的异常
     */
    public static String sign(String secret, String method, String path,
                                                    Map<String, String> headers, Map<String, String[]> querys, List<String> signHeaderPrefixList) {
        try {
            // A fresh Mac per call keeps concurrent calls from sharing one Mac instance, which is
            // not thread-safe.
            Mac _mac = Mac.getInstance(DEFAULT_MAC_ALGORITHM);
            byte[] _secretRawBytes = secret.getBytes(DEFAULT_CHARSET);
            SecretKeySpec _secretKey = new SecretKeySpec(_secretRawBytes, 0, _secretRawBytes.length, DEFAULT_MAC_ALGORITHM);
            _mac.init(_secretKey);

            // For method "get", path "/a", headers {Content-Type: json, X-Ca-Key: k}, querys
            // {b:[2,1], a:[x]} and prefixes ["X-Ca-Key"], the signed string is
            // "GET\njson\n\nx-ca-key:k\n/a?a=x&b=1,2".
            return BASE64Utils.StrToBASE64(_mac.doFinal(buildStringToSign(method, path, headerFmt(headers),
                    querys, signHeaderPrefixList).getBytes(DEFAULT_CHARSET)));
        } catch (Exception e) {
            throw new SignException("Sign Error.", e);
        }
    }

    // 构建签名用的headers字符串
    private static String buildHeaders(Map<String, String> headers, List<String> signHeaderPrefixList){
        StringBuilder _headsBuild = new StringBuilder();
        // Names are lowercased, trimmed and sorted by the TreeSet, so duplicates collapse and the
        // order of the list does not matter. Without a list, no custom headers are signed.
        if(signHeaderPrefixList != null){
            Set<String> _headsSet = new TreeSet<String>();
            for(String _sph : signHeaderPrefixList){
                _headsSet.add(_sph.toLowerCase().trim());
            }
            // 移除签名项本身
            _headsSet.remove(CA_SIGNATURE.toLowerCase());
            // 移除基础签名项
            for(String _sph : BASE_SIGN_HEADERS){
                _headsSet.remove(_sph.toLowerCase());
            }
            if(headers != null) {
                for (String _shp : _headsSet) {
                    _headsBuild.append(_shp).append(SPE2);
                    // The lookup relies on headerFmt having already lowercased the header map. A
                    // listed header that is absent still contributes "name:" followed by a
                    // newline.
                    String _hv = headers.get(_shp);
                    if (_hv != null) {
                        _headsBuild.append(_hv);
                    }
                    _headsBuild.append(LF);
                }
            }
        }
        return _headsBuild.toString();
    }
    /**
     * 构建签名用的param映射字符串
     * @return 规范化的parami映射查询字符串
     */
    private static String buildParam(Map<String, String[]> querys){
        StringBuilder _builder = new StringBuilder();
        if(querys != null && querys.size() > 0){
            // TreeMap sorts keys in natural String order, which is case-sensitive, so "B" sorts
            // before "a". Blank keys are dropped.
            Map<String, String> _querysMap = new TreeMap<String, String>();
            for (Map.Entry<String, String[]> _qe : querys.entrySet()) {
                if(StringUtils.isNotBlank(_qe.getKey())){
                    _querysMap.put(_qe.getKey(), sortJoin(_qe.getValue(), SPE1));
                }
            }
            for (Map.Entry<String, String> _qem : _querysMap.entrySet()) {
                if(StringUtils.isNotBlank(_qem.getKey())){
                    if(_builder.length() > 0){
                        _builder.append(SPE3);
                    }
                    _builder.append(_qem.getKey());
                    _builder.append(SPE4);
                    // sortJoin turns a null value array into "", so such a key is signed as
                    // "key=".
                    if(_qem.getValue() != null){
                        _builder.append(_qem.getValue());
                    }
                }
            }
        }
        return _builder.toString();
    }
    // 对部分内容参数排序
    private static String sortJoin(String[] str, String spe){
        if(str != null){
            // Sorting happens in place, so the caller's arrays are reordered as a side effect.
            Arrays.sort(str);
            return TextUtils.join(spe, str);
        }
        return "";
    }

    // 构建签名指定的资源路径字符串
    private static String buildResource(String path, Map<String, String[]> querys){
        StringBuilder _builder = new StringBuilder();
        if(StringUtils.isNotBlank(path)){
            _builder.append(path);
        }

        String _param = buildParam(querys);
        // The "?" is added only when at least one non-blank query key exists. Otherwise the
        // resource is the path alone, or empty for a blank path.
        if(_param.length() > 0){
            _builder.append(SPE5).append(_param);
        }
        return _builder.toString();
    }

    // 构建待签名的字符串
    private static String buildStringToSign(String method, String path, Map<String, String> headers,
                                                Map<String, String[]> querys, List<String> signHeaderPrefixList){
        StringBuilder _build = new StringBuilder();
        _build.append(method.toUpperCase()).append(LF);
        // Absent base headers are skipped entirely rather than signed as empty lines, so the
        // number of lines before the blank separator varies.
        if(headers != null){
            for(String _sh : BASE_SIGN_HEADERS){
                String _shl = _sh.toLowerCase();
                if(headers.get(_shl) != null){
                    _build.append(headers.get(_shl)).append(LF);
                }
            }
        }
        _build.append(LF)
                .append(buildHeaders(headers, signHeaderPrefixList))
                .append(buildResource(path, querys));
        return _build.toString();
    }
    private static Map<String, String> headerFmt(Map<String, String> headers){
        // Keys that differ only in case collide here, and the surviving value depends on the
        // iteration order of the input map. The input must not be null.
        Map<String, String> _headMap = new HashMap<String, String>();
        for(Map.Entry<String, String> _he : headers.entrySet()){
            _headMap.put(_he.getKey().toLowerCase(), _he.getValue());
        }
        return _headMap;
    }
}
