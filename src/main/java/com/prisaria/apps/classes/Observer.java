/*
 * Mutable holder of five String fields, each behind a plain getter and setter with no checks or
 * defaults, so every field reads null until its setter runs. Unlike Sayac and IslemsAna it does
 * not implement Serializable.
 */
package com.prisaria.apps.classes;

public class Observer {
    private String observer;
    private String processName;
    private String operationName;
    private String observerWU;
    private String operator;

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getObserver() {
        return observer;
    }

    public void setObserver(String observer) {
        this.observer = observer;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getObserverWU() {
        return observerWU;
    }

    public void setObserverWU(String observerWU) {
        this.observerWU = observerWU;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
