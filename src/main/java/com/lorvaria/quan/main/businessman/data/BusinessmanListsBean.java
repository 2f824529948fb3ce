/*
 * One group of BusinessmanBean entries under a shared spell_prefix string, nested in
 * BusinessmanData.businessman_list and stored in the cache with it.
 */
package com.lorvaria.quan.main.businessman.data;

import java.io.Serializable;
import java.util.List;

public class BusinessmanListsBean  implements Serializable{
    private String spell_prefix;
    /**
     * fastjson reads and writes this list under the key businessmanes.
     */
    private List<BusinessmanBean> businessmanes;

    public String getSpell_prefix() {
        return spell_prefix;
    }

    public List<BusinessmanBean> getBusinessmanes() {
        return businessmanes;
    }

    public void setSpell_prefix(String spell_prefix) {
        this.spell_prefix = spell_prefix;
    }

    public void setBusinessmanes(List<BusinessmanBean> businessmanes) {
        this.businessmanes = businessmanes;
    }
}
