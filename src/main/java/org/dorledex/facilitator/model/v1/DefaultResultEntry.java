/*
 * Pairs an alternative with its result range. The setters are package-private, so code outside
 * this package can only read the pair through the getters.
 */
package org.dorledex.facilitator.model.v1;

/**
 * The result of one alternative.
 */
class DefaultResultEntry implements ResultNode.ResultEntry {

    private Alternative alternative;
    private ResultNode.Result result;

    void setAlternative(Alternative alternative) {
        this.alternative = alternative;
    }

    void setResult(ResultNode.Result result) {
        this.result = result;
    }

    public Alternative getAlternative() {
        return alternative;
    }

    public ResultNode.Result getResult() {
        return result;
    }
}
