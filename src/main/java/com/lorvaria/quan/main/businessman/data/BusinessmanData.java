/*
 * Serializable root of the payload: a hot list of BusinessmanBean entries, groups of entries keyed
 * by a spelling prefix, and a prefix string. BusinessmanModel turns it to JSON for
 * BusinessmanCache and parses it back, so the getter names set the JSON keys.
 */
package com.lorvaria.quan.main.businessman.data;

import java.io.Serializable;
import java.util.List;

public class BusinessmanData implements Serializable {
    /**
     * Null when the parsed JSON lacks the key, since no field is initialised here.
     */
    private List<BusinessmanBean> hot_businessman_list;
    private List<BusinessmanListsBean> businessman_list;
    private String spell_prefix_str;

    public List<BusinessmanBean> getHot_businessman_list() {
        return hot_businessman_list;
    }

    public List<BusinessmanListsBean> getBusinessman_list() {
        return businessman_list;
    }

    public void setHot_businessman_list(List<BusinessmanBean> hot_businessman_list) {
        this.hot_businessman_list = hot_businessman_list;
    }

    public void setBusinessman_list(List<BusinessmanListsBean> businessman_list) {
        this.businessman_list = businessman_list;
    }

    public String getSpell_prefix_str() {
        return spell_prefix_str;
    }

    public void setSpell_prefix_str(String spell_prefix_str) {
        this.spell_prefix_str = spell_prefix_str;
    }
}
