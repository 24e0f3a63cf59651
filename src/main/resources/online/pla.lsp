; pla.lsp: the JLambda code that online.PLAremote hands to the g2d interpreter.
