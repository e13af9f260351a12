/*
 * Carries a file's download location and its MD5 text as plain strings. Nothing here computes or
 * checks the hash.
 */
package com.syrolia.libdrawlottery.entity;

import java.io.Serializable;

public class DatLink implements Serializable
{
    /**
     * Fixed id so serialized DatLink objects stay readable.
     */
    private static final long serialVersionUID = 3220624697177234973L;
    String datdown;          // 文件下载
    String datmd5;            // 文件Md5

    public String getDatdown()
    {
        return datdown;
    }

    public String getDatmd5()
    {
        return datmd5;
    }

    public void setDatdown(String datdown)
    {
        this.datdown = datdown;
    }

    public void setDatmd5(String datmd5)
    {
        this.datmd5 = datmd5;
    }
}
