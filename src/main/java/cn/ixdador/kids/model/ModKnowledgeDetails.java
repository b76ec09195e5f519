/*
 * Carries one knowledge id, empty by default, with a plain getter and setter.
 */
package cn.ixdador.kids.model;

public class ModKnowledgeDetails {
    private String knowledgeId="";

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }
}
